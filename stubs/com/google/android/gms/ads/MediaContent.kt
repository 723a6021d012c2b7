// Stand-in for Google Mobile Ads' MediaContent (play-services-ads, not served): a blank ad's media.
package com.google.android.gms.ads

class MediaContent
