package com.dorridex.whatslol;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

/**
 * Typed wrapper: each override hands off to a named method that calls super and casts back, so
 * chained calls keep the AppRequestOptions type.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Every cast assumes super returns this object or a copy of this class; anything else throws
     * ClassCastException.
     */
    public final AppRequestOptions withFloat(float f) {
        return (AppRequestOptions) super.sizeMultiplier(f);
    }

    public final AppRequestOptions withExceptions(Class<?> c) {
        return (AppRequestOptions) super.decode(c);
    }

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
     * Overrides call the named wrappers, and the wrappers call super. A wrapper that called this
     * instead would loop back through its override.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions transform(com.bumptech.glide.load.Transformation m) {
        return withTransformation(m);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int i, int i1) {
        return withOverrideSize(i , i1);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int i) {
        return withInt(i);
    }

    public final AppRequestOptions withOverrideSize(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public final AppRequestOptions withInt(int i) {
        return (AppRequestOptions) super.placeholder(i);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority logPriority) {
        return withPriority(logPriority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy i) {
        return withDiskCacheStrategy(i);
    }

    public final AppRequestOptions withPriority(Priority logPriority) {
        return (AppRequestOptions) super.priority(logPriority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class cls) {
        return withExceptions(cls);
    }

    public final AppRequestOptions withDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy i) {
        return (AppRequestOptions) super.diskCacheStrategy(i);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean b) {
        return withBooleanOption(b);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy j) {
        return withDownsample(j);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean b) {
        return withBooleanFlag(b);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float f) {
        return withFloat(f);
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    public final <T> AppRequestOptions withOption(com.bumptech.glide.load.Option<T> tiOption, T t) {

        return (AppRequestOptions) super.set(tiOption, t);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option i, Object t) {
        return withOption(i , t);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions format(com.bumptech.glide.load.DecodeFormat h) {
        return withDecodeFormat(h);
    }

    public final AppRequestOptions withDecodeFormat(com.bumptech.glide.load.DecodeFormat h) {
        return (AppRequestOptions) super.format(h);
    }

    public final AppRequestOptions withDownsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy j) {
        return (AppRequestOptions) super.downsample(j);
    }

    public final AppRequestOptions withBooleanOption(boolean b) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(b);
    }

    public final AppRequestOptions withBooleanFlag(boolean b) {
        return (AppRequestOptions) super.skipMemoryCache(b);
    }

    public final AppRequestOptions withTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * Merges another options object into this one and keeps the subclass type.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return withOptions(requestOptions);
    }

    public final AppRequestOptions withOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (AppRequestOptions) super.apply(requestOptions);
    }

    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Copies through copyOptions rather than Object.clone, so the result is built by the
     * superclass's own copy.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return copyOptions();
    }


}
