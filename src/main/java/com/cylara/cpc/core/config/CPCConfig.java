/*
 * Top-level configuration, carried as a NetworkResponse. It holds the channel list, environment
 * name, global settings, modules, a debug flag, an MVPD id and an Android Context. Besides getters
 * and setters, the only logic is getChannelById, a lookup over the channel array.
 */
package com.cylara.cpc.core.config;

import android.content.Context;

import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.network.response.NetworkResponse;

public class CPCConfig extends NetworkResponse
{
    private Context context;

    private Channel[] channelsConfig;

    private String environment;

    private GlobalConfig globalConfig;

    private Module[] modules;

    /**
     * False until set.
     */
    private boolean runInDebugMode;

    private String mvpdId;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Channel[] getChannelsConfig()
    {
        return channelsConfig;
    }

    public void setChannelsConfig(Channel[] channelsConfig)
    {
        this.channelsConfig = channelsConfig;
    }

    /**
     * Linear scan that returns the first channel whose id equals channelId, so with duplicate ids
     * the earliest wins. It returns null when none matches. channelsConfig must be set, and each
     * channel's id must be non-null, because equals is called on channel.id.
     */
    public Channel getChannelById(String channelId)
    {
        for (Channel channel : channelsConfig)
        {
            if (channel.id.equals(channelId))
            {
                return channel;
            }
        }
        return null;
    }

    public String getEnvironment()
    {
        return environment;
    }

    public void setEnvironment(String environment)
    {
        this.environment = environment;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public Module[] getModules() {
        return modules;
    }

    public void setModules(Module[] modules) {
        this.modules = modules;
    }


    public boolean isRunInDebugMode() { return runInDebugMode; }

    public void setRunInDebugMode(boolean runInDebugMode) { this.runInDebugMode = runInDebugMode; }

    public String getMvpdId() {
        return mvpdId;
    }

    public void setMvpdId(String mvpdId) {
        this.mvpdId = mvpdId;
    }
}
