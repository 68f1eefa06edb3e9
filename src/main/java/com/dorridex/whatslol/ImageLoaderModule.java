package com.dorridex.whatslol;

/**
 * Empty subclass: all of its behaviour is inherited.
 */
public class ImageLoaderModule extends com.a.a.e.a_2 {
}
