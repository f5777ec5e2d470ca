package com.galdanex.ClashOfHeroes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
