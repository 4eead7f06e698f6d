package com.cyvenor.ui.audioroom.event;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.liveroom.base.BaseLiveRoomPresenter;

/**
 * The data layer of an audio room presenter: the live room's data layer (BaseLiveRoomPresenter)
 * under the name the audio room uses.
 */
public class AudioLiveBaseData extends BaseLiveRoomPresenter {

    public AudioLiveBaseData(@NonNull TaskStarter taskStarter, @NonNull Handler handler) {
        super(taskStarter, handler);
    }
}
