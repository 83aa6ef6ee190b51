/*
 * Selects files whose names end with ".temp", so that UpgradeRunnable can delete them from a
 * sticker directory.
 */
package com.fenbevik.collagemaker.udpate;

import java.io.File;
import java.io.FilenameFilter;

final class UpgradeFileFilter implements FilenameFilter {
    final StickerUpgradeService service;

    UpgradeFileFilter(StickerUpgradeService service) {
        this.service = service;
    }

    @Override
    public final boolean accept(File f, String filename) {
        return filename.endsWith(".temp");
    }
}
