package com.calmebex.market.startup;

/**
 * The start-up loader that BaseApplication (the other version's application class) registers with
 * the data loader library; it loads nothing of its own.
 */
public class StartupTask {
}
