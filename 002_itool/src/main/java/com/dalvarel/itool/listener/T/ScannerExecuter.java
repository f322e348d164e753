/*
 * Contract for an object that holds scanners and runs them all.
 */
package com.dalvarel.itool.listener.T;

import java.util.List;

public interface ScannerExecuter<T> {
	List<TScanner<T>> getScanners();
	void runScaners();
}
