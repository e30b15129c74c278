/*
 * Lets the check and settings fragments reach their hosting activity without knowing its class;
 * the activity then does the location, sharing and saving work.
 */
package com.elvitia.imhere;

/**
 * Implemented by the host activity: CheckFragment and SettingsFragment hand their work to it.
 */
public interface MainInterface {

	public void checkLocation(CheckFragment check);

	public void send(CheckFragment checkf);

	public void addToFav(CheckFragment checkf, String addr, String placeId, double latt, double longi);

	public void saveMain(boolean check, int nav, int sys, int prov, int real_c);

	public void saveSmart(boolean b);
}
