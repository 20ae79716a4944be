// Stand-in for AppLovin's card view, outside code that no reachable registry serves.
package com.applovinui;

public class InlineCarouselCardState {
}
