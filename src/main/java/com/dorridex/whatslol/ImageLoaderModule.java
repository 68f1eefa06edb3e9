/*
 * Empty AppGlideModule subclass that adds no components or default options of its own.
 */
package com.dorridex.whatslol;

public class ImageLoaderModule extends com.bumptech.glide.module.AppGlideModule {
}
