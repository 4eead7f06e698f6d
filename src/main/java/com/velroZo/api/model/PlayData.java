package com.velroZo.api.model;

import com.velroZo.bean.Branch;
import com.velroZo.bean.InterativeVideoData;
import com.velroZo.bean.SourceEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * What a branching video plays: the auth answer (definitions, ad params, name), the sources of the
 * branches fetched so far, and the source and branch that play now.
 */
public class PlayData {
    public SourceEntry sourceEntry;
    public String adParams;
    public String videoName;
    public List<SourceEntry.Data.Definition> definitionList;
    public List<SourceItem> sourceList = new ArrayList<>();
    public Branch currentBranch;
    private SourceItem currentSource;
    private boolean complete;

    public SourceItem getCurrentSource() {
        return currentSource;
    }

    public void setCurrentSource(SourceItem source, InterativeVideoData data, Branch branch) {
        currentSource = source;
        currentBranch = branch;
        complete = false;
    }

    /** Keeps the sources; one of a branch that is already kept replaces it. */
    public void addSources(List<SourceItem> sources) {
        if (sourceList == null) {
            sourceList = new ArrayList<>();
        }
        for (SourceItem source : sources) {
            if (source == null) {
                continue;
            }
            for (int i = sourceList.size() - 1; i >= 0; i--) {
                SourceItem kept = sourceList.get(i);
                if (kept != null && kept.branchId != null && kept.branchId.equals(source.branchId)) {
                    sourceList.remove(i);
                }
            }
            sourceList.add(source);
        }
    }

    /** Drops the fetched sources (their urls are of another definition); the current one stays. */
    public void resetSource() {
        if (sourceList != null) {
            sourceList.clear();
        }
    }

    /** The definition that the current source plays at, null when the list has none such. */
    public SourceEntry.Data.Definition getCurrentDefinition() {
        if (currentSource == null || definitionList == null) {
            return null;
        }
        for (SourceEntry.Data.Definition definition : definitionList) {
            if (definition != null && definition.definition == currentSource.definition) {
                return definition;
            }
        }
        return null;
    }

    public void onComplete() {
        complete = true;
    }

    public void onRestart() {
        complete = false;
    }

    /** A source to play is there and has not played to its end. */
    public boolean isReady() {
        return currentSource != null && currentSource.playUrl != null && !complete;
    }
}
