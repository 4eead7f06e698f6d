/*
 * Tracks the path taken through nodes. "recent" is an ordered path that may repeat nodes; "all" is
 * the set of every node ever visited, kept without duplicates. LocalPlayHistory forwards each
 * operation to its SubPlayHistory and does nothing when data is null.
 */
package com.velroZo.bean;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最终的journey
 *
 */
public class LocalPlayHistory implements JsonInterface,Serializable{
	public SubPlayHistory data;
	
	public LocalPlayHistory(SubPlayHistory data){
		this.data = data;
	}
	
	/**
	 * Starts with an empty history, so the forwarding methods act at once.
	 */
	public LocalPlayHistory(){
		this.data = new SubPlayHistory();
	}
	
	public void resetRecent(String head){
		if(this.data != null){
			this.data.resetRecent(head);
		}
	}
	
	public void checkHeadNode(String head){
		if(this.data != null){
			this.data.checkHeadNode(head);
		}
	}
	
	public void addrecord(String tail){
		if(this.data != null){
			this.data.addrecord(tail);
		}
	}
	
	public void cutRecord(String tail){
	    if(this.data != null){
			this.data.cutRecord(tail);
		}
	}
	
	public static class SubPlayHistory implements JsonInterface,Serializable{
		public List<String> all;
		public List<String> recent;
		
		public SubPlayHistory(List<String> recent, List<String> all){
			this.recent = recent;
			this.all = all;
		}
		
		public SubPlayHistory(){
			this.recent = new ArrayList<>();
			this.all = new ArrayList<>();
		}
		
		/**
		 * Empties the path and restarts it at head; an empty head leaves the path empty.
		 */
		public void resetRecent(String head){
			if(this.recent != null){
				this.recent.clear();
				if(!TextUtils.isEmpty(head)){
					this.recent.add(head);
				}
			}
		}
		
		/**
		 * Records head as visited and seeds an empty path with it. Unlike the other methods, it
		 * does not reject an empty head.
		 */
		public void checkHeadNode(String head){
			if(this.all != null && !this.all.contains(head)){
				this.all.add(head);
			}
			if(this.recent != null && this.recent.size() <= 0){
				this.recent.add(head);
			}
		}
		
		/**
		 * Empty tails are ignored. A repeated tail is still appended to recent but is kept only
		 * once in all.
		 */
		public void addrecord(String tail){
			if(!TextUtils.isEmpty(tail)){
				if(this.recent != null){
					this.recent.add(tail);
				}
				if(this.all != null && !this.all.contains(tail)){
					this.all.add(tail);
				}
			}
		}
		
		/**
		 * Moves back along the path: a tail not yet in recent is simply appended. Otherwise,
		 * recent is cut just after the first occurrence; for example, [A,B,C,D] with tail B
		 * becomes [A,B].
		 */
		public void cutRecord(String tail){
            // 不包含，则新增
            if (recent != null && !recent.contains(tail)) {
            	this.addrecord(tail);
                return;
            }
            if(this.all != null && !this.all.contains(tail)){
				this.all.add(tail);
			}
			for(int i = 0; i < this.recent.size(); i++){
				if(this.recent.get(i).equals(tail)){
					List<String> ls = new ArrayList<>();
					for(int j = 0; j <= i; j++){
						ls.add(this.recent.get(j));
					}
					// The old list object is emptied before being replaced, so any outside
					// reference to it sees an empty list.
					this.recent.clear();
					this.recent = ls;
					break;
				}
			}
		}
	}
}
