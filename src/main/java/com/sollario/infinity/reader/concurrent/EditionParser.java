package com.sollario.infinity.reader.concurrent;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.sollario.infinity.reader.Listeners;
import com.sollario.infinity.reader.objectified.ReaderPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditionParser extends AsyncTask<String, Void, ArrayList<ArrayList<ArrayList<ReaderPage>>>> {

	public Listeners.EditionParserListener listener;
	public boolean isDoublePaged = false;
	public boolean isRightToLeft = false;
	
	@Override
	protected ArrayList<ArrayList<ArrayList<ReaderPage>>> doInBackground(String... params) {
		
		//Object to return
		ArrayList<ArrayList<ArrayList<ReaderPage>>> pages = null;
		try {
			
			//Convert params to JSONObject
			JSONObject root = new JSONObject(params[0]);
			
			//Create objects which will be populated
			pages = new ArrayList<ArrayList<ArrayList<ReaderPage>>>();
			
			//Set reading direction
			isRightToLeft = root.optBoolean("rightToLeftMode", true);
			
			//Get pageGroups object
			JSONArray pageGroups = root.optJSONArray("pageGroups");
			
			//Parse obtained pageGroups and add parsed pages
			if(pageGroups != null) {
				
				int pageGroupCount = pageGroups.length();
				
				//Define objects to populate
				ArrayList<ArrayList<ReaderPage>> pageGroupList = new ArrayList<ArrayList<ReaderPage>>();
				
				for(int p = 0; p < pageGroupCount; p++) {
					
					JSONObject pageGroup = pageGroups.getJSONObject(p);
					JSONArray jsonPageList = pageGroup.optJSONArray("pages");
					
					if(jsonPageList != null) {
						
						int pageCount = jsonPageList.length();
						
						if(pageCount > 0) {
							
							ArrayList<ReaderPage> pageList = new ArrayList<ReaderPage>();
							
							for(int i = 0; i < pageCount; i++) {
								
								JSONObject pageJSON = jsonPageList.getJSONObject(i);
								
								ReaderPage page = new ReaderPage();
								page.pdfUrl = pageJSON.optString("pdf");
								
								if(!URLUtil.isValidUrl(page.pdfUrl)) {
									page.pdfUrl = "";
								}
								page.viewId = pageJSON.optString("view", null);
								// The identifier is the last path segment. For ".../123/page.pdf"
								// it becomes "123.pdf". An empty pdfUrl gives an empty identifier.
								page.pageIdentifier = page.pdfUrl.substring(page.pdfUrl.lastIndexOf("/") + 1);
								if(page.pageIdentifier.equals("page.pdf")) {
									String[] pageDirectory = page.pdfUrl.split("/");
									page.pageIdentifier = pageDirectory[pageDirectory.length -2] + ".pdf";
								}
								
								page.preview = pageJSON.optString("preview");
								// optString returns "" for a missing key, so "image" is used as
								// the fallback.
								if(page.preview.equals("")) {
									page.preview = pageJSON.optString("image");
								}
								pageList.add(page);
							}
							
							pageList.trimToSize();
							pageGroupList.add(pageList);
							pageGroupList.trimToSize();
							
							// Single-paged: every group becomes its own spread. Double-paged: a
							// spread is emitted at each even index, so a group at an odd index
							// waits and joins the next. The last group, or one still waiting when
							// the groups end, is always emitted. Example: five groups give 0 | 1,2 | 3,4.
							if(!isDoublePaged || p >= pageGroupCount-1) {
								pages.add(pageGroupList);
								pageGroupList = new ArrayList<ArrayList<ReaderPage>>();
							} else if(p % 2 == 0) { //Add if it is even
								pages.add(pageGroupList);
								pageGroupList = new ArrayList<ArrayList<ReaderPage>>();
							}
						}
					}
				}
				if(!pageGroupList.isEmpty()) {
					pages.add(pageGroupList);
				}
			}
			
			pages.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
			pages = null;
		}
		return pages;
	}
	
	@Override
	protected void onPostExecute(ArrayList<ArrayList<ArrayList<ReaderPage>>> result) {
		super.onPostExecute(result);
		if(listener != null) {
			
			if(result != null) {
				// Index 0 holds the spreads, index 1 the Boolean reading direction.
				Object[] packet = { result, isRightToLeft };
				listener.editionParsed(packet);
			} else {
				listener.failed();
			}
		}
	}

}
