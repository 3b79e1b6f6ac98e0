// Stand-in for the media picker's PickConfig: the clear name of n.
package com.quexin.pickmedialib;

public class PickConfig extends n {
}
