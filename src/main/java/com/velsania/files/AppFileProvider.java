/*
 * Empty subclass of FileProvider that adds no behaviour of its own.
 */
package com.velsania.files;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
