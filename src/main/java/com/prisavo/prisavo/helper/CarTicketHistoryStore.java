/*
 * Keeps up to three searched pairs of departure city and destination station as Gson JSON in
 * numbered preference slots 1 to 3, plus a count key. saveHistory fills the slots in order, then
 * shifts them once all three are full. The two getters decode slots 1 to count into parallel lists
 * whose indexes pair up, and containsHistory relies on that pairing.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.prisavo.prisavo.base.BasePreferences;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.ReachStationsData;

import java.util.ArrayList;
import java.util.List;

public class CarTicketHistoryStore extends BasePreferences{  
	
	public CarTicketHistoryStore(Context context) {  
        super(context);  
    }  
	
	private void setSaveCount(int saveCount){
		putInt("saveCarticketSaveCount", saveCount);
	}
	
	private int getSaveCount(){
		return getInt("saveCarticketSaveCount");
	}
	
	public void saveHistory(DepartCityData departCityData, ReachStationsData reachStationsData){
		Gson gson = new Gson();
		String departCityDataJson = gson.toJson(departCityData) ; 
		String reachStationsDataJson = gson.toJson(reachStationsData) ; 
		
		int saveCount = getSaveCount();
		// A first save happens only when the stored count is -1; any count outside -1 and 1 to 3,
		// including 0, stores nothing.
		switch (saveCount) {
		case -1:
			putString("departCityDataJson1", departCityDataJson);
			putString("reachStationsDataJson1", reachStationsDataJson);
			setSaveCount(1);
			break;
		case 1:
			putString("departCityDataJson2", departCityDataJson);
			putString("reachStationsDataJson2", reachStationsDataJson);
			setSaveCount(2);
			break;
		case 2:
			putString("departCityDataJson3", departCityDataJson);
			putString("reachStationsDataJson3", reachStationsDataJson);
			setSaveCount(3);
			break;
		case 3:
			// Duplicates are checked only once all three slots are full. A repeated pair leaves
			// the slots unchanged; otherwise slot 1, the oldest, is dropped and the new pair goes
			// into slot 3.
			if(!containsHistory(departCityData, reachStationsData)){
				putString("departCityDataJson1", getString("departCityDataJson2"));
				putString("reachStationsDataJson1", getString("reachStationsDataJson2"));
				
				putString("departCityDataJson2", getString("departCityDataJson3"));
				putString("reachStationsDataJson2", getString("reachStationsDataJson3"));
				
				putString("departCityDataJson3", departCityDataJson);
				putString("reachStationsDataJson3", reachStationsDataJson);
			}
			break;
		}
	}
	
	private boolean containsHistory(DepartCityData departCityData, ReachStationsData reachStationsData){
		List<DepartCityData> departCityHistory = getDepartCityHistory();
		List<ReachStationsData> reachStationsHistory = getReachStationsHistory();
		// A stored pair matches when both the city's findname and the station's name equal the new
		// ones.
		for(int i = 0; i < departCityHistory.size(); i++){
			DepartCityData departCityData2 = departCityHistory.get(i);
			ReachStationsData reachStationsData2 = reachStationsHistory.get(i);
			if(departCityData2.getFindname().equals(departCityData.getFindname())
					&& reachStationsData2.getName().equals(reachStationsData.getName())){
				return true;
			}
		}
		return false;
	}
	
	public List<DepartCityData> getDepartCityHistory(){
		List<DepartCityData> result = new ArrayList<DepartCityData>();
		
		int saveCount = getSaveCount();
		Gson gson = new Gson();
		// With a count of -1 this loop never runs, so the result is an empty list.
		for(int i = 1; i <= saveCount; i++){
			DepartCityData departCityData = gson.fromJson(getString("departCityDataJson" + i), DepartCityData.class);
			result.add(departCityData);
		}
		
		return result;
	}
	
	public List<ReachStationsData> getReachStationsHistory(){
		List<ReachStationsData> result = new ArrayList<ReachStationsData>();
		
		int saveCount = getSaveCount();
		Gson gson = new Gson();
		for(int i = 1; i <= saveCount; i++){
			ReachStationsData reachStationsData = gson.fromJson(getString("reachStationsDataJson" + i), ReachStationsData.class);
			result.add(reachStationsData);
		}
		
		return result;
	}
	
	public void clearHistory(){
		remove("saveCarticketSaveCount"); 
		remove("departCityDataJson1"); 
		remove("reachStationsDataJson1"); 
		remove("departCityDataJson2"); 
		remove("reachStationsDataJson2"); 
		remove("departCityDataJson3"); 
		remove("reachStationsDataJson3"); 
	}
}
