/* Stand-in for recycler-fast-scroll (not served on Maven Central): gives the title shown in the
 * bubble for a list position. */
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
