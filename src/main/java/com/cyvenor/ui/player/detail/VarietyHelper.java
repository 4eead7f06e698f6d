package com.cyvenor.ui.player.detail;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The period picker of a variety show's episodes in the VOD detail list.
 */
public class VarietyHelper {

    /** A period (number) was picked: its episodes replace varietyList, shown in recyclerView. */
    public interface IVarietySelector {
        void onVarietySelect(List varietyList, RecyclerView recyclerView, RelativeLayout relativeLayout, String number);
    }
}
