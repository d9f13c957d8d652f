package com.ixneren.common.android;

/**
 * Entry type written into each log header line.
 */
public enum FeedbackType {
  // Report a Bug
  BUG,
  // Send an idea
  IDEA,
  // send the log
  LOG,
}
