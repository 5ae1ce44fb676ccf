package com.bralevex.world.bgremover.utils;

/**
 * App-open ad manager. SplashActivity only declares a field of this type; nothing creates one or
 * calls into it.
 */
public class AppOpenManager {
}
