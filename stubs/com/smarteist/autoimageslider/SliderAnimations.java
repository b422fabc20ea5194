// Stand-in for the auto image slider library: the page transform animations.
package com.smarteist.autoimageslider;

public enum SliderAnimations { DEPTHTRANSFORMATION }
