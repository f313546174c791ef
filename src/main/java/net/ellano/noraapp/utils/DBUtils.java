/*
 * Writes watch-history and my-list rows through LitePal, keyed by video uri and by pack uid.
 */
package net.ellano.noraapp.utils;

import com.google.gson.Gson;

import net.ellano.noraapp.model.DBHistory;
import net.ellano.noraapp.model.DBMylist;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Video;

import org.litepal.crud.DataSupport;

public class DBUtils {
	/**
	 * On a first view, inserts a history row that stores the pack and the video as JSON. On a
	 * repeat view, only the timestamp is refreshed. In both cases duration is reset to 0.
	 */
	public static void updateHistory(Video model){
		DBHistory dbHistory = DataSupport.where("uri = ?",String.valueOf(model.getUri())).findFirst(DBHistory.class);
		if(dbHistory==null){
			dbHistory = new DBHistory();
			dbHistory.setUri(model.getUri());
			dbHistory.setPack(new Gson().toJson(model.getPack()));
			dbHistory.setVideos(new Gson().toJson(model));
			dbHistory.setUpdateAt(TimeUtils.getCurrentUnixtime());
			dbHistory.setDuration(0);
			dbHistory.save();
		}else{
			dbHistory.setUpdateAt(TimeUtils.getCurrentUnixtime());
			dbHistory.setDuration(0);
			dbHistory.save();
		}
	}
	public static void deleteHistory(Video model){
		DBHistory dbHistory = DataSupport.where("uri = ?",String.valueOf(model.getUri())).findFirst(DBHistory.class);
		if(dbHistory!=null){
			dbHistory.delete();
		}
	}
	/**
	 * Toggles membership: if the pack is absent it is added and the method returns true; if
	 * present it is deleted and the method returns false.
	 */
	public static boolean updateMylist(Pack model){
		DBMylist dbMylist = DataSupport.where("uid = ?",String.valueOf(model.getUid())).findFirst(DBMylist.class);
		if(dbMylist==null){
			dbMylist = new DBMylist();
			dbMylist.setUid(model.getUid());
			dbMylist.setPack(new Gson().toJson(model));
			dbMylist.setUpdateAt(TimeUtils.getCurrentUnixtime());
			dbMylist.save();
			return true;
		}else{
			dbMylist.delete();
		}
		return false;
	}

}
