/* Stand-in for MultiType 1.x (not served on Maven Central): marks a class whose objects are rows of a MultiTypeAdapter. */
package me.drakeet.multitype;

public interface Item {
}
