/*
 * Subclasses Glide's RequestOptions so that each chained option call returns AppRequestOptions.
 * Where the base method keeps its RequestOptions return type, an override forwards to a
 * with-prefixed final method, which calls the superclass version and casts the result. That cast
 * holds only while the superclass returns this instance or a copy of the same class. Methods with
 * no with-prefixed pair, such as centerCrop and dontAnimate, narrow the return type in one step.
 * AppRequestManager and AppRequestBuilder wrap plain options into this class through withOptions.
 */
package com.dorridex.whatslol;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

/**
 * Declared final, so no further subclass can change how these overrides and casts pair up.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Calls super.sizeMultiplier, not the override below, so the pair does not recurse.
     */
    public final AppRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions withDecode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    /**
     * Overriding with the narrower return type lets chained calls keep AppRequestOptions without a
     * separate with-prefixed method.
     */
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    /**
     * The raw Transformation reaches withTransformation, which expects a Transformation<Bitmap>;
     * the unchecked conversion passes any transformation through unchanged.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions transform(com.bumptech.glide.load.Transformation transformation) {
        return withTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int resourceId) {
        return withPlaceholder(resourceId);
    }

    public final AppRequestOptions withOverrideSize(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public final AppRequestOptions withPlaceholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    public final AppRequestOptions withPriority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class cls) {
        return withDecode(cls);
    }

    public final AppRequestOptions withDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean skip) {
        return withSkipMemoryCache(skip);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    /**
     * The type parameter ties the value to the option, so an Option<Integer> only accepts an
     * Integer here, unlike the raw set override below.
     */
    public final <T> AppRequestOptions withOption(com.bumptech.glide.load.Option<T> option, T value) {

        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * Raw Option and Object reach the generic withOption unchecked, so the value is not
     * type-checked against the option at compile time.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return withOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        return withDecodeFormat(format);
    }

    public final AppRequestOptions withDecodeFormat(com.bumptech.glide.load.DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    public final AppRequestOptions withDownsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    public final AppRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final AppRequestOptions withSkipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    public final AppRequestOptions withTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return withOptions(requestOptions);
    }

    /**
     * Merges the settings made on the given options into this instance through super.apply;
     * AppRequestManager and AppRequestBuilder call it on a new instance to wrap plain
     * RequestOptions.
     */
    public final AppRequestOptions withOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (AppRequestOptions) super.apply(requestOptions);
    }

    /**
     * The cast relies on the superclass clone keeping this runtime class, as Object.clone does.
     */
    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return copyOptions();
    }


}
