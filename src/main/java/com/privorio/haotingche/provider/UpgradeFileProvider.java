/*
 * An empty subclass of the support-library FileProvider that inherits all of its behaviour
 * unchanged.
 */
package com.privorio.haotingche.provider;

import android.support.v4.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
