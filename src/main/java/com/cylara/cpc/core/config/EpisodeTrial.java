package com.cylara.cpc.core.config;

/**
 * The global "episodeTrial" settings block. Nothing reads its content, it is kept only so the key
 * parses.
 */
public class EpisodeTrial {
}
