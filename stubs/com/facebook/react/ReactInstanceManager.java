// Stand-in for React Native's instance manager, the type that ReactNativeFlipper takes;
// React Native's Android runtime is an Android archive that Maven can't compile against.
package com.facebook.react;

/**
 * Has no members, unlike React Native's class.
 */
public class ReactInstanceManager {
}
