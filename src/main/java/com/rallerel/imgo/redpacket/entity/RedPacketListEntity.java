/*
 * Wraps a JSON-parsed list of won packet entries and gives two text forms for logging. The short
 * form shows only the first entry; the full form puts every non-null entry on its own line.
 */
package com.rallerel.imgo.redpacket.entity;

import android.support.annotation.NonNull;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 金币数据的主体
 */
public class RedPacketListEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 5201375862971861409L;

    public List<RedPacketResultEntity.RedWard> red_paper_list;

    @NonNull
    @Override
    public String toString() {
        if(red_paper_list!=null && !red_paper_list.isEmpty()){
            return " red_paper_list:" + red_paper_list.get(0);
        }
        return "";
    }

    @WithTryCatchRuntime
    public String toContent() {
        StringBuilder stringBuilder = new StringBuilder("red_paper_list=");
        if(red_paper_list!=null && !red_paper_list.isEmpty()){
            for(RedPacketResultEntity.RedWard redWard:red_paper_list){
                if(redWard != null){
                    stringBuilder.append("\n").append(redWard.toString());
                }
            }
        }
        return stringBuilder.toString();
    }

}
