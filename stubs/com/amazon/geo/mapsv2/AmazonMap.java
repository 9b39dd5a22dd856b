// Stand-in for the Amazon maps SDK's AmazonMap: no map engine is here, so none is ever made.
package com.amazon.geo.mapsv2;

public final class AmazonMap {
   private AmazonMap() {
   }
}
