package com.dalvarel.itool.listener.T;

import com.dalvarel.itool.logs.LogSupporter;

import java.util.List;

/**
 * The lists passed in are MyTListener's own; whatever is added runs. The period is in
 * milliseconds, and zero or below means 15000.
 */
public interface MyLifeCycle<T> extends LogSupporter{
	
	
	
	/*
	 * collect all initializers.
	 * the client can avoid fill this list,and do initializing
	 * themoselves in TCreated
	 */
	void LoadInitializers(List<TInitializer<T>> initializers);
	
	
	/*
	 * collect all scanners
	 * the client can avoid fill this list,and do scanning
	 * works themselves in TCreated 
	 */
	void LoadScanner(List<TScanner<T>> scanners);
	
	/*
	 * collect all cleaners
	 * the client can avoid fill this list,and do cleaning 
	 * works themselves in TDestryed
	 */
	void LoadCleaners(List<TCleaner<T>> cleaners);
	
	/*
	 * the period of scanners running
	 */
	long getScannerPeriod();
}
