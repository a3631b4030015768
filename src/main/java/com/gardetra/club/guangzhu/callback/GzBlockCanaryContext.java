/*
 * Configures BlockCanary with a fixed user id and shows its notifications only while GzConfig's
 * DEBUG flag is set.
 */
package com.gardetra.club.guangzhu.callback;

import com.gardetra.club.guangzhu.GzConfig;
import com.github.moduth.blockcanary.BlockCanaryContext;

public class GzBlockCanaryContext extends BlockCanaryContext
{
    //实现自己的uid

    @Override
    public String provideUid()
    {
        return "u-dev";
    }

    @Override
    public boolean displayNotification()
    {
        return GzConfig.instance().DEBUG;
    }
}
