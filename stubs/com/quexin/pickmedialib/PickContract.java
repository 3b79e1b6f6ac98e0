// Stand-in for the media picker's PickContract: the clear name of m.
package com.quexin.pickmedialib;

public class PickContract extends m {
}
