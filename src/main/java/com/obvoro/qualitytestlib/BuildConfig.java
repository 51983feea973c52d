package com.obvoro.qualitytestlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
