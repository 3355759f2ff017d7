package com.obvifen.tracker;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Tracks recent activity events (e.g. mining swings) within a sliding time window.
 * Used to detect when a player has been doing something consistently for a while.
 */
public class ActivityWindow {

	private final Deque<Long> eventTicks = new ArrayDeque<>();
	private final long windowLengthTicks;

	public ActivityWindow(long windowLengthTicks) {
		this.windowLengthTicks = windowLengthTicks;
	}

	public void record(long currentGameTime) {
		eventTicks.addLast(currentGameTime);
		prune(currentGameTime);
	}

	public int countInWindow(long currentGameTime) {
		prune(currentGameTime);
		return eventTicks.size();
	}

	private void prune(long currentGameTime) {
		while (!eventTicks.isEmpty() && currentGameTime - eventTicks.peekFirst() > windowLengthTicks) {
			eventTicks.pollFirst();
		}
	}
}
