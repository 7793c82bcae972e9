package com.ixnotec.speechanywhere.internal;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * This class caches UI state: whether the speech bar is open, an ordered list of
 * queued errors, and whether a WCIS view is open together with its details.
 */
public class CacheUiState {
	private boolean isSpeechBarOpen = false;
	/**
	 * Errors are read oldest first (getError) but removed newest first (removeError).
	 */
	private List<Pair<String, String>> errorList = new ArrayList<Pair<String, String>>();
	private boolean isWcisOpen = false;
	
	/**
	 * Package-private, so other classes in this package can read or write them without going
	 * through openWcis or closeWcis.
	 */
	String viewName = "";
	String url = "";
	String viewParameter = "";
	

	/**
	 * Returns a value indicating whether or not the Speech Bar is open
	 * @return <tt>true</tt> if the Speech Bar is open, otherwise <tt>false</tt>
	 */
	public boolean isSpeechBarOpen() {
		return isSpeechBarOpen;
	}

	/**
	 * Sets a value indicating whether or not the Speech Bar is open
	 * @param isSpeechBarOpen <tt>false</tt> if the Speech Bar is currently hidden
	 */
	public void setSpeechBarOpen(boolean isSpeechBarOpen) {
		this.isSpeechBarOpen = isSpeechBarOpen;
	}

	/**
	 * Indication if errors have been stored
	 * @return <tt>true</tt> if errors are present.
	 */
	public boolean hasErrors() {
		return !errorList.isEmpty();
	}
	
	
	/**
	 * Used to add an error to an ordered list of errors.
	 * @param key		error key
	 * @param subIndex	error subIndex
	 */
	public void addError (String key, String subIndex) {
		errorList.add(Pair.create(key, subIndex));
	}
	
	 /**
	  * Get the next error message to show
	  * @return The data of the first error in the ordered List, which is removed from it.
	  */
	 public Pair<String, String> getError(){
		 // Throws IndexOutOfBoundsException when the list is empty, so check hasErrors() first.
		 Pair<String, String> pair = errorList.get(0);
		 errorList.remove(0);
		 return pair;
	 }
	 
	 /**
	  * Remove the last error from the ordered List
	  */
	 public void removeError() {
		 // Removes the most recently added error, and does nothing on an empty list.
		 if (!errorList.isEmpty())
			 errorList.remove(errorList.size() - 1);
	 }

	 /**
	  * @return <tt>true</tt> If WCIS is currently open.
	  */
	public boolean isWcisOpen() {
		return isWcisOpen;
	}

	/**
	 * Marks WCIS as closed and clears its cached view details
	 */
	public void closeWcis() {
		isWcisOpen = false;
		// Cleared to "" rather than null, so the getters never return null after a close.
		viewName = "";
		url = "";
		viewParameter = "";
	}
	
	/**
	 * Marks WCIS as open and caches its view details
	 * @param viewName 	Name of the view to display
	 * @param url		The URL of the view to display
	 * @param viewParameter The parameter of the view
	 */
	public void openWcis(String viewName, String url, String viewParameter) {
		isWcisOpen = true;
		// Values are stored as given; nulls passed in are returned as null by the getters.
		this.viewName = viewName;
		this.url = url;
		this.viewParameter = viewParameter;
	}

	/**
	 * Get
	 * @return ViewName
	 */
	public String getViewName() {
		return viewName;
	}

 
	/**
	 * Get
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Get
	 * @return ViewParameter
	 */
	public String getViewParameter() {
		return viewParameter;
	}

}
