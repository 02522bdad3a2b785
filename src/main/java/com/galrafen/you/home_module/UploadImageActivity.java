/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.galrafen.you.home_module;

public class UploadImageActivity {


}
