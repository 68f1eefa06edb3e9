/*
 * Subclasses Glide's RequestBuilder so that chained calls keep the AppRequestBuilder type. Each
 * overridden base method hands off to a typed method, which calls the superclass version and casts
 * the result back. That cast holds only while the superclass returns this builder or an object of
 * this class. The three apply* methods write placeholder and cache settings into the
 * requestOptions field as AppRequestOptions. AppRequestManager.asType creates instances through
 * the package-private constructor.
 */
package com.dorridex.whatslol;

import android.content.Context;

import com.bumptech.glide.Glide;

public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    AppRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Typed methods call super directly, so pairing them with overrides that call them back cannot
     * recurse.
     */
    public AppRequestBuilder<TranscodeType> withThumbnail(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Routes the base call to withThumbnail; apply, transition, load and clone below follow the
     * same pattern.
     */
    @Override
    public com.bumptech.glide.RequestBuilder thumbnail(float sizeMultiplier) {
        return withThumbnail(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.RequestBuilder apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return withOptions(requestOptions);
    }

    @Override
    public com.bumptech.glide.RequestBuilder transition(com.bumptech.glide.TransitionOptions transitionOptions) {
        return withTransition(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> withOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> applyPlaceholder(int resourceId) {
        // Reuses the current options if they are already AppRequestOptions. Otherwise it wraps
        // field requestOptions in a new one, then stores the result back into requestOptions.
        AppRequestOptions options = this.getMutableOptions() instanceof AppRequestOptions?
                (AppRequestOptions) this.getMutableOptions() : new AppRequestOptions().withOptions(requestOptions);
        this.requestOptions = options.withPlaceholder(resourceId);
        return this;
    }

    /**
     * Same reuse-or-wrap step as applyPlaceholder, here storing the disk cache strategy.
     */
    public AppRequestBuilder<TranscodeType> applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        AppRequestOptions options = this.getMutableOptions() instanceof AppRequestOptions?
                (AppRequestOptions) this.getMutableOptions() : new AppRequestOptions().withOptions(requestOptions);
        this.requestOptions = options.withDiskCacheStrategy(strategy);
        return this;
    }

    /**
     * Same step for the memory cache flag, so applySkipMemoryCache(true) leaves requestOptions
     * holding an AppRequestOptions with that flag set.
     */
    public AppRequestBuilder<TranscodeType> applySkipMemoryCache(boolean skip) {
        AppRequestOptions options = this.getMutableOptions() instanceof AppRequestOptions?
                (AppRequestOptions) this.getMutableOptions() : new AppRequestOptions().withOptions(this.requestOptions);
        this.requestOptions = options.withSkipMemoryCache(skip);
        return this;
    }

    public AppRequestBuilder<TranscodeType> withTransition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(Object model) {
        return loadObject(model);
    }

    /**
     * Both load overloads end in super.load, which sets the model on this builder; the String form
     * keeps its own overload so the String-specific superclass method is used.
     */
    public AppRequestBuilder<TranscodeType> loadObject(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(String model) {
        return loadString(model);
    }

    public AppRequestBuilder<TranscodeType> loadString(String model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * The cast relies on the superclass clone keeping this runtime class, so the copy keeps the
     * AppRequestBuilder methods.
     */
    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public com.bumptech.glide.RequestBuilder clone() {
        return cloneBuilder();
    }



}
