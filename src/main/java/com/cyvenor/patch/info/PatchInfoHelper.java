package com.cyvenor.patch.info;

import com.rallerel.imgo.util.PatchUtils;
import com.cyvenor.patch.tinker.TinkerManager;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

/**
 * The patch that this process runs with, for the patch reports.
 */
public final class PatchInfoHelper {

    private PatchInfoHelper() {
    }

    public static PatchInfo getPatchInfo() {
        ApplicationLike like = TinkerManager.getApplicationLike();
        String md5 = like == null ? null : TinkerApplicationHelper.getCurrentVersion(like);
        return new PatchInfo(PatchUtils.currentPatchVersion, md5);
    }

    public static class PatchInfo {
        public final int patchVersion;
        public final String patchMd5;

        public PatchInfo(int patchVersion, String patchMd5) {
            this.patchVersion = patchVersion;
            this.patchMd5 = patchMd5;
        }

        /** The patch version and the loaded patch's md5, e.g. "5_3f2a…" ("0_" without a patch). */
        public String getReportString() {
            return patchVersion + "_" + (patchMd5 == null ? "" : patchMd5);
        }
    }
}
