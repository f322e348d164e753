/*
 * Runs a target's life cycle for a MyLifeCycle client. TCreated runs the client's initializers,
 * then starts a Timer whose RemindTask calls every scanner on the stored target at a fixed rate.
 * TDestroyed runs a timer-cancelling cleaner plus the client's cleaners, then empties all three
 * lists. The lists and the target are shared between the caller's thread and the timer thread. A
 * failing handler is logged and does not stop the others.
 */
package com.dalvarel.itool.listener.T;

import com.dalvarel.itool.logs.TheLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyTListener<T> implements TListener<T>{
	
	private final List<TInitializer<T>> initializers;
	private final List<TCleaner<T>> cleaners;
	private final List<TScanner<T>> scanners;
	/**
	 * Fallback scan period in milliseconds, 15 * 1000 = 15000, used when the client returns zero
	 * or less.
	 */
	private final long default_period = (15*1000l);
	protected TheLogger logger;
	/**
	 * Lets the timer be scheduled at most once per instance, because nothing sets this back to
	 * true.
	 */
	private boolean onetimeFlag = true;
	/**
	 * Target from the latest TCreated, which the timer thread reads on each scan.
	 */
	private T parameter;
	
	private final MyLifeCycle<T> myLifeCycle;
	
	private Timer triger;
	
	public MyTListener(MyLifeCycle<T> lifeCycle){
		this.initializers = new LinkedList<TInitializer<T>>();
		this.cleaners = new LinkedList<TCleaner<T>>();
		// the timer thread iterates a snapshot, so TCreated and TDestroyed may change the list meanwhile
		this.scanners = new CopyOnWriteArrayList<TScanner<T>>();
		this.myLifeCycle = lifeCycle;
	}
	
	@Override
	public void TCreated(T t) {
		this.parameter = t;
		this.logger = myLifeCycle.loadLogger();
		if(this.logger == null ){
			// Fallback for a client that returns no logger, so the logging below always has a
			// target.
			this.logger = new TheLogger() {
				
				@Override
				public void info(String msg) {
					System.out.println(msg);
				}
				
				@Override
				public void debug(String msg) {
					System.out.println(msg);
				}
				
				@Override
				public void error(String msg) {
					System.err.println(msg);
				}
			};
		}
		
		//initialing
		this.initializers.clear();
		myLifeCycle.LoadInitializers(this.initializers);
		logger.debug("initializers:"+this.initializers);
		if(this.initializers != null && this.initializers.size() > 0){
			logger.debug("initializers length:"+this.initializers.size());
			for(TInitializer initializer:this.initializers){
				if(initializer == null ){
					logger.debug("initializer is null!");
					continue;
				}
				logger.debug("invoking initializer:"+initializer);
				// Catching here keeps one failing initializer from skipping the rest, though
				// Errors still propagate.
				try {
					initializer.onInit(t);
				} catch (Exception e) {
					logger.error("Error happen when invoking initializer:"+initializer+",error is:"+e.getMessage());
				}
				logger.debug("invoking initializer:"+initializer + " done!");
			}
		}
		
		//start scanners scheduly
		this.scanners.clear();
		myLifeCycle.LoadScanner(this.scanners);
		logger.debug("scanners:"+this.scanners);
		if(this.onetimeFlag && this.scanners != null && this.scanners.size() > 0){
			this.onetimeFlag = false;
			logger.debug("scanners size:"+this.scanners.size());
			this.triger = new Timer();
			long period = myLifeCycle.getScannerPeriod();
			// Example: a period of -5 becomes 15000, so scans start 3000 ms after TCreated and
			// repeat every 15 s.
			period = period <= 0 ? this.default_period:period;
			this.triger.schedule(new RemindTask(),3*1000l, period);
		}
	}

	class RemindTask extends TimerTask implements ScannerExecuter<T>{
		
		@Override
		public void run() {
			runScaners();
		}

		@Override
		public List<TScanner<T>> getScanners() {
			return MyTListener.this.scanners;
		}

		@Override
		public void runScaners() {
			if(this.getScanners() == null){
				return;
			}
			for(TScanner scanner:this.getScanners()){
				if(scanner == null){
					continue;
				}
				logger.info("run scanner:"+scanner);
				// An exception escaping run would end the Timer thread and every later scan, so
				// each scanner failure is caught and logged.
				try {
					scanner.onScan(MyTListener.this.parameter);
				} catch (Exception e) {
					logger.error("error happen when invoking scanner:"+scanner+",error is:"+e.getMessage());
				}
				logger.info("run scanner:"+scanner + " done!");
			}
		}
		
	}

	@Override
	public void TDestroyed(T t) {
		//cancel schedules timer
		this.cleaners.add(new TCleaner<T>(){
			@Override
			public void onClean(T t) {
				if(MyTListener.this.triger == null){
					return;
				}
				MyTListener.this.triger.cancel();
				MyTListener.this.triger = null;
			}
		});
		// The cancelling cleaner is added before the client's cleaners, so it runs first unless
		// the client reorders the list. After it cancels once, it returns early.
		myLifeCycle.LoadCleaners(this.cleaners);
		logger.debug("cleaners:"+this.cleaners);
		if(this.cleaners != null && this.cleaners.size() > 0){
			logger.debug("cleaners length:"+this.cleaners.size());
			for(TCleaner cleaner:this.cleaners){
				if(cleaner == null){
					logger.debug("cleaner is null!");
					continue;
				}
				logger.debug("invoking cleaner:"+cleaner);
				try {
					cleaner.onClean(t);
				} catch (Exception e) {
					logger.error("Error happen when invoking cleaner:"+cleaner+",error is:"+e.getMessage());
				}
				logger.debug("invoking cleaner:"+cleaner + " done!");
			}
		}
		
		//clear all
		this.initializers.clear();
		// A scan already under way finishes its snapshot, and later code sees no handlers.
		this.cleaners.clear();
		this.scanners.clear();
	}
}
