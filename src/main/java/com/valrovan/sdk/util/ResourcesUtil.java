/*
 * Looks up resource IDs by name at runtime through Resources.getIdentifier, always against the
 * package of the stored Context. Each getter passes a different resource type string.
 * getIdentifier returns 0 when no resource of that name and type exists, so callers must treat 0
 * as not found. getInstance caches the first instance and ignores later contexts.
 */
package com.valrovan.sdk.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 这个类表示了一个主题中的资源的集合。 它提供了如下等用来自主题检索的方法
 */
public class ResourcesUtil {
    /**
     * Kept for its package name, which every lookup uses. The singleton holds on to whichever
     * context created it.
     */
    private Context sContext;
    /**
     * Fetched once in the constructor and reused for every lookup.
     */
    private Resources themeResources;
    private static ResourcesUtil resourcesUtil;

    public ResourcesUtil(Context context) {
        sContext = context;
        themeResources = sContext.getResources();
    }

    public static ResourcesUtil getInstance(Context context) {
        // Only the first call's context is used; later calls return the cached instance whatever
        // context they pass. The public constructor still allows separate instances.
        if (resourcesUtil == null) {
            resourcesUtil = new ResourcesUtil(context);
        }
        return resourcesUtil;
    }

    // 获取动画资源
    public int getAnim(String name) {
        return themeResources.getIdentifier(name, "anim", sContext.getPackageName());
    }

    /**
     * 颜色资源
     */
    public int getColor(String name) {
        // Returns the ID of a color resource, not its color value; resolve it through Resources to
        // get the ARGB int.
        return themeResources.getIdentifier(name, "color", sContext.getPackageName());
    }

    public int getDimen(String name) {
        return themeResources.getIdentifier(name, "dimen", sContext.getPackageName());
    }

    /**
     * 可绘制的资源
     */
    public int getDrawable(String name) {
        return themeResources.getIdentifier(name, "drawable", sContext.getPackageName());
    }

    /**
     * 用于资源标识符的 id
     */
    public int getId(String name) {
        return themeResources.getIdentifier(name, "id", sContext.getPackageName());
    }

    /**
     * 用于定义用户界面的布局
     */
    public int getLayout(String name) {
        return themeResources.getIdentifier(name, "layout", sContext.getPackageName());
    }

    /**
     * 用于声明的字符串
     */
    public int getString(String name) {
        // Like the other getters, this returns the string resource ID, not its text.
        return themeResources.getIdentifier(name, "string", sContext.getPackageName());
    }

    /**
     * 用于可定制的风格attributes
     */
    public int getStyleable(String name) {
        return themeResources.getIdentifier(name, "styleable", sContext.getPackageName());
    }

    // 下拉刷新控件所用的 attr 资源 id
    public int[] getattrs() {
        // Resolves 19 pull-to-refresh attribute IDs in a fixed order, and array positions follow
        // this listing. Any name not defined in the package gives 0 at its position.
        return new int[]{
                themeResources.getIdentifier("ptrAdapterViewBackground", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrAnimationStyle", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrDrawable", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrDrawableBottom", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrDrawableEnd", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrDrawableStart", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrDrawableTop", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrHeaderBackground", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrHeaderSubTextColor", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrHeaderTextAppearance", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrHeaderTextColor", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrMode", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrOverScroll", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrRefreshableViewBackground", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrRotateDrawableWhilePulling", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrScrollingWhileRefreshingEnabled", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrShowIndicator", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrSubHeaderTextAppearance", "attr", sContext.getPackageName()),
                themeResources.getIdentifier("ptrListViewExtrasEnabled", "attr", sContext.getPackageName())
        };
    }
}
