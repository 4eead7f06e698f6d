/*
 * Top-level module list response: a status plus the live hall modules, and destroy() cascades to
 * each module.
 */
package com.cyvenor.ui.live.hall.entity;

import com.rallerel.imgo.bean.DestroyableObject;
import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public final class LiveHallModuleListEntity extends JsonEntity implements DestroyableObject, JsonInterface {

    private static final long serialVersionUID = 2177882562783438750L;
    public int status;
    public List<LiveHallModuleEntity> data;

    @Override
    public void destroy() {
        // Null entries are skipped, and the list itself is dropped without being cleared.
        if (data != null) {
            for (DestroyableObject obj : data) {
                if (obj != null) {
                    obj.destroy();
                }
            }
            data = null;
        }
    }
}
