/*
 * An empty interface that declares no request methods.
 */
package com.cylara.news.api

interface TaboolaApiService
