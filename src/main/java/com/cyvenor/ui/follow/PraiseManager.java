/*
 * Keeps an in-memory set of liked dynamic IDs and sends add or remove like requests through a
 * TaskStarter. getPraiseSetSafe() creates the set lazily, and clearPraise() drops it. The request
 * path in this class does not touch the set.
 */
package com.cyvenor.ui.follow;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.me.follow.feed.FollowFeedCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 喜欢管理类
 */
public class PraiseManager
{
    /**
     * Null until first needed and again after clearPraise(). All additions go through
     * getPraiseSetSafe().
     */
    @Nullable
    private Set<String> mPraiseSet;

    private TaskStarter mStarter;

    public PraiseManager(TaskStarter starter)
    {
        mStarter = starter;
    }

    public void initPraiseSet(List<String> list)
    {
        Set<String> set = getPraiseSetSafe();
        // Replaces the contents rather than merging: the old entries are cleared first, and null
        // or empty IDs in the list are skipped.
        set.clear();

        if (!ConditionChecker.isEmpty(list))
        {
            for (String id : list)
            {
                if (!TextUtils.isEmpty(id))
                {
                    set.add(id);
                }
            }
        }
    }

    public boolean isPraised(String id)
    {
        // A null or empty set means nothing is liked, so no lookup is needed.
        if (ConditionChecker.isEmpty(mPraiseSet))
        {
            return false;
        }
        return mPraiseSet.contains(id);
    }

    public void addPraise(String id)
    {
        if (TextUtils.isEmpty(id))
        {
            return;
        }
        Set<String> set = getPraiseSetSafe();
        set.add(id);
    }

    public void removePraise(String id)
    {
        if (TextUtils.isEmpty(id))
        {
            return;
        }
        Set<String> set = getPraiseSetSafe();
        set.remove(id);
    }

    public void clearPraise()
    {
        if (mPraiseSet != null)
        {
            mPraiseSet.clear();
            // Nulling the field frees the set. The next write recreates an empty one.
            mPraiseSet = null;
        }
    }

    @NonNull
    public Set<String> getPraiseSetSafe()
    {
        if (mPraiseSet == null)
        {
            mPraiseSet = new HashSet<>();
        }
        return mPraiseSet;
    }

    public boolean requestPraise(boolean isAddPraise, String id)
    {
        // Returns false only when no starter was given. True means the request was started, not
        // that it succeeded.
        if (mStarter == null)
        {
            return false;
        }

        HttpParams params = new ImgoHttpParams();
        params.put("dynamicId", id);

        // The flag picks the add or remove endpoint, and the callback receives the same flag and
        // ID.
        String url = isAddPraise ? "http://feed.person.video-portal.example/dynamic/addPraise"
                : "http://feed.person.video-portal.example/dynamic/removePraise";
        mStarter.setHttpWholeResponse(true).startTask(url, params,
                new FollowFeedCallback.ToggleDynamicPraiseReqCB(null, isAddPraise, id));
        return true;
    }
}
