// Stand-in for Umeng's update description (an update service, not rebuilt).
package com.umeng.update;

public class UpdateResponse {
}
