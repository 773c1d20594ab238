// Stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix): options of a processing job.
// The app passes the defaults.
package com.guoxiaoxing.phoenix.core;

public class PhoenixOption {
}
