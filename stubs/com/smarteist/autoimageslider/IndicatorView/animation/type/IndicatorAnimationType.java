// Stand-in for the auto image slider library: the indicator animations.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType { WORM }
