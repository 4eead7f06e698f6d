// Stand-in for the Megvii (Face++) ID-card quality SDK, a closed native engine that no registry
// serves: the detector, under the name the app's code uses (a_2 is its builder; d(context, model)
// initialises it, a(frame, ...) checks a frame, bds / bdt are the card and clarity thresholds).
// There is no detection engine here: initialisation fails, and a frame check finds no card.
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.Collections;

public class a {
    public float bds;
    public float bdt;
    boolean isCheckSide;
    boolean isIgnoreHighlight;

    public static class a_2 {
        private final a detector = new a();

        public a_2 bp(boolean checkSide) {
            detector.isCheckSide = checkSide;
            return this;
        }

        public a_2 bo(boolean ignoreHighlight) {
            detector.isIgnoreHighlight = ignoreHighlight;
            return this;
        }

        public a_2 ab(float isIdCardThreshold) {
            detector.bds = isIdCardThreshold;
            return this;
        }

        public a_2 aa(float clearThreshold) {
            detector.bdt = clearThreshold;
            return this;
        }

        public a FA() {
            return detector;
        }
    }

    /** Initialises the engine with the device's model; there is none here. */
    public boolean d(Context context, byte[] model) {
        return false;
    }

    public IDCardQualityResult a(byte[] frame, int width, int height, IDCardAttr.IDCardSide side, Rect roi) {
        IDCardQualityResult result = new IDCardQualityResult();
        result.bdz = new IDCardAttr();
        result.bdz.bdP = side;
        result.bdA = Collections.singletonList(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_NOIDCARD);
        return result;
    }

    public void release() {
    }
}
