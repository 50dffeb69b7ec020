// Stand-in for Crashlytics' Answers kit (not served): a kit that starts and records nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
