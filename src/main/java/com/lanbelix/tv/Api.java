/*
 * Defines the value types and message plumbing for a player bridge between Android Java code and a
 * Flutter Dart side, passing data over named BasicMessageChannels with StandardMessageCodec. Each
 * value class flattens itself with toMap into a HashMap keyed by field name and rebuilds itself
 * with a static fromMap. ChannelResult's map nests the maps of FEPGEvent (which nests
 * FEPGEventContent), Uri and FDevice. FlutterPlayerApi sends requests to Dart and decodes each
 * reply map through these fromMap methods before handing it to a caller's Reply callback.
 * AndroidPlayerApi.setup handles the opposite direction: Dart sends a ChannelResult map, it is
 * decoded and passed to the Java implementation, and the outcome goes back as a result-or-error
 * map built partly by wrapError.
 */
package com.lanbelix.tv;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds every type as a static nested class so both directions of the bridge share one set of key
 * names. A key renamed in a toMap must be renamed in the matching fromMap and on the Dart side;
 * otherwise map.get returns null and most fields quietly arrive as null.
 */
public class Api {
    /**
     * Builds the error half of the reply envelope used by AndroidPlayerApi.setup. For a thrown
     * IllegalArgumentException("bad id"), message becomes "java.lang.IllegalArgumentException: bad
     * id" via toString, and code becomes "IllegalArgumentException" from getSimpleName.
     */
    private static HashMap wrapError(Exception exception) {
        HashMap errorMap = new HashMap();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        // details is stored as an explicit null entry, so the error map always carries all three
        // keys.
        errorMap.put("details", null);
        return errorMap;
    }

    /**
     * Carries no fields: toMap always yields an empty map, and fromMap never reads the map it
     * receives. A ChannelResult's image therefore crosses the bridge as an empty map and comes
     * back as a fresh, empty Uri, and fromMap accepts even a null map without failing.
     */
    public static class Uri {
        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            return toMapResult;
        }
        static Uri fromMap(HashMap map){
            Uri fromMapResult = new Uri();
            return fromMapResult;
        }

    }

    /**
     * Text and media fields of an event, all Strings except rating. Every field may be null,
     * because fromMap copies whatever the map holds and a missing key reads as null.
     */
    public static class FEPGEventContent {
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String setterArg) {
            this.title = setterArg;
        }

        private String description;
        public String getDescription() {
            return description;
        }
        public void setDescription(String setterArg) {
            this.description = setterArg;
        }

        private String extended;
        public String getExtended() {
            return extended;
        }
        public void setExtended(String setterArg) {
            this.extended = setterArg;
        }

        private String type;
        public String getType() {
            return type;
        }
        public void setType(String setterArg) {
            this.type = setterArg;
        }

        private String imdbID;
        public String getImdbID() {
            return imdbID;
        }
        public void setImdbID(String setterArg) {
            this.imdbID = setterArg;
        }

        private String imgUrl;
        public String getImgUrl() {
            return imgUrl;
        }
        public void setImgUrl(String setterArg) {
            this.imgUrl = setterArg;
        }

        private String trailer;
        public String getTrailer() {
            return trailer;
        }
        public void setTrailer(String setterArg) {
            this.trailer = setterArg;
        }

        private String bkImgUrl;
        public String getBkImgUrl() {
            return bkImgUrl;
        }
        public void setBkImgUrl(String setterArg) {
            this.bkImgUrl = setterArg;
        }

        /**
         * Must arrive as a Double, since fromMap casts it directly. StandardMessageCodec decodes
         * Dart doubles as Double, but a value sent as a Dart int would arrive as Integer or Long
         * and make that cast throw ClassCastException.
         */
        private Double rating;
        public Double getRating() {
            return rating;
        }
        public void setRating(Double setterArg) {
            this.rating = setterArg;
        }

        private String firstAired;
        public String getFirstAired() {
            return firstAired;
        }
        public void setFirstAired(String setterArg) {
            this.firstAired = setterArg;
        }

        /**
         * Puts every field under a key equal to its name, null fields included, so the Dart side
         * always receives all ten keys.
         */
        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            toMapResult.put("title", title);
            toMapResult.put("description", description);
            toMapResult.put("extended", extended);
            toMapResult.put("type", type);
            toMapResult.put("imdbID", imdbID);
            toMapResult.put("imgUrl", imgUrl);
            toMapResult.put("trailer", trailer);
            toMapResult.put("bkImgUrl", bkImgUrl);
            toMapResult.put("rating", rating);
            toMapResult.put("firstAired", firstAired);
            return toMapResult;
        }
        /**
         * Reads each key with a plain cast, so a missing key or a null value leaves the field
         * null. A value of the wrong type, for example a number under "title", throws
         * ClassCastException. The map itself must be non-null, because map.get is called on it
         * directly.
         */
        static FEPGEventContent fromMap(HashMap map){
            FEPGEventContent fromMapResult = new FEPGEventContent();
            Object title = map.get("title");
            fromMapResult.title = (String)title;
            Object description = map.get("description");
            fromMapResult.description = (String)description;
            Object extended = map.get("extended");
            fromMapResult.extended = (String)extended;
            Object type = map.get("type");
            fromMapResult.type = (String)type;
            Object imdbID = map.get("imdbID");
            fromMapResult.imdbID = (String)imdbID;
            Object imgUrl = map.get("imgUrl");
            fromMapResult.imgUrl = (String)imgUrl;
            Object trailer = map.get("trailer");
            fromMapResult.trailer = (String)trailer;
            Object bkImgUrl = map.get("bkImgUrl");
            fromMapResult.bkImgUrl = (String)bkImgUrl;
            Object rating = map.get("rating");
            fromMapResult.rating = (Double)rating;
            Object firstAired = map.get("firstAired");
            fromMapResult.firstAired = (String)firstAired;
            return fromMapResult;
        }

    }

    /**
     * An event as the Dart side describes it. Its numeric fields are held as Long and its
     * descriptive text is nested in a FEPGEventContent, which travels as a map inside this one.
     */
    public static class FEPGEvent {
        private Long uniqueID;
        public Long getUniqueID() {
            return uniqueID;
        }
        public void setUniqueID(Long setterArg) {
            this.uniqueID = setterArg;
        }

        private Long eventID;
        public Long getEventID() {
            return eventID;
        }
        public void setEventID(Long setterArg) {
            this.eventID = setterArg;
        }

        private Boolean dummy;
        public Boolean getDummy() {
            return dummy;
        }
        public void setDummy(Boolean setterArg) {
            this.dummy = setterArg;
        }

        private Long startTime;
        public Long getStartTime() {
            return startTime;
        }
        public void setStartTime(Long setterArg) {
            this.startTime = setterArg;
        }

        private Long endTime;
        public Long getEndTime() {
            return endTime;
        }
        public void setEndTime(Long setterArg) {
            this.endTime = setterArg;
        }

        private Long duration;
        public Long getDuration() {
            return duration;
        }
        public void setDuration(Long setterArg) {
            this.duration = setterArg;
        }

        private Boolean scrambled;
        public Boolean getScrambled() {
            return scrambled;
        }
        public void setScrambled(Boolean setterArg) {
            this.scrambled = setterArg;
        }

        private Long running;
        public Long getRunning() {
            return running;
        }
        public void setRunning(Long setterArg) {
            this.running = setterArg;
        }

        private Boolean scheduled;
        public Boolean getScheduled() {
            return scheduled;
        }
        public void setScheduled(Boolean setterArg) {
            this.scheduled = setterArg;
        }

        private Boolean recording;
        public Boolean getRecording() {
            return recording;
        }
        public void setRecording(Boolean setterArg) {
            this.recording = setterArg;
        }

        private Long parentalRating;
        public Long getParentalRating() {
            return parentalRating;
        }
        public void setParentalRating(Long setterArg) {
            this.parentalRating = setterArg;
        }

        /**
         * Raw ArrayList holding whatever element types the codec decoded. Both toMap and fromMap
         * pass along the same list object without copying it, so changes made through one holder
         * are seen by the other.
         */
        private ArrayList eventTypes;
        public ArrayList getEventTypes() {
            return eventTypes;
        }
        public void setEventTypes(ArrayList setterArg) {
            this.eventTypes = setterArg;
        }

        private FEPGEventContent content;
        public FEPGEventContent getContent() {
            return content;
        }
        public void setContent(FEPGEventContent setterArg) {
            this.content = setterArg;
        }

        private Boolean active;
        public Boolean getActive() {
            return active;
        }
        public void setActive(Boolean setterArg) {
            this.active = setterArg;
        }

        /**
         * Nests content as its own map. content must be set before calling, because
         * content.toMap() is invoked unconditionally and a null content throws
         * NullPointerException.
         */
        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            toMapResult.put("uniqueID", uniqueID);
            toMapResult.put("eventID", eventID);
            toMapResult.put("dummy", dummy);
            toMapResult.put("startTime", startTime);
            toMapResult.put("endTime", endTime);
            toMapResult.put("duration", duration);
            toMapResult.put("scrambled", scrambled);
            toMapResult.put("running", running);
            toMapResult.put("scheduled", scheduled);
            toMapResult.put("recording", recording);
            toMapResult.put("parentalRating", parentalRating);
            toMapResult.put("eventTypes", eventTypes);
            toMapResult.put("content", content.toMap());
            toMapResult.put("active", active);
            return toMapResult;
        }
        /**
         * Every Long field goes through the same widening expression, because StandardMessageCodec
         * decodes an integer that fits in 32 bits as Integer and only larger ones as Long. For
         * uniqueID 42 the map holds Integer 42, the instanceof branch is taken, and the field
         * becomes Long 42. For 5000000000 the map holds a Long, and the second branch casts it
         * directly.
         */
        static FEPGEvent fromMap(HashMap map){
            FEPGEvent fromMapResult = new FEPGEvent();
            Object uniqueID = map.get("uniqueID");

            // The leading null check matters. The conditional mixes Integer and Long, so Java
            // unboxes both operands to long, and a null reaching that point would throw
            // NullPointerException instead of yielding null.
            fromMapResult.uniqueID = uniqueID == null ? null : ((uniqueID instanceof Integer) ? (Integer)uniqueID : (Long)uniqueID);

            Object eventID = map.get("eventID");

            fromMapResult.eventID = eventID == null ? null : ((eventID instanceof Integer) ? (Integer)eventID : (Long)eventID);

            Object dummy = map.get("dummy");
            fromMapResult.dummy = (Boolean)dummy;
            Object startTime = map.get("startTime");

            fromMapResult.startTime = startTime == null ? null : ((startTime instanceof Integer) ? (Integer)startTime : (Long)startTime);

            Object endTime = map.get("endTime");

            fromMapResult.endTime = endTime == null ? null : ((endTime instanceof Integer) ? (Integer)endTime : (Long)endTime);

            Object duration = map.get("duration");

            fromMapResult.duration = duration == null ? null : ((duration instanceof Integer) ? (Integer)duration : (Long)duration);

            Object scrambled = map.get("scrambled");
            fromMapResult.scrambled = (Boolean)scrambled;
            Object running = map.get("running");

            fromMapResult.running = running == null ? null : ((running instanceof Integer) ? (Integer)running : (Long)running);

            Object scheduled = map.get("scheduled");
            fromMapResult.scheduled = (Boolean)scheduled;
            Object recording = map.get("recording");
            fromMapResult.recording = (Boolean)recording;
            Object parentalRating = map.get("parentalRating");

            fromMapResult.parentalRating = parentalRating == null ? null : ((parentalRating instanceof Integer) ? (Integer)parentalRating : (Long)parentalRating);

            Object eventTypes = map.get("eventTypes");
            fromMapResult.eventTypes = (ArrayList)eventTypes;
            Object content = map.get("content");
            // The content entry must be a non-null map, because FEPGEventContent.fromMap reads
            // from it directly; a missing content key throws NullPointerException here.
            fromMapResult.content = FEPGEventContent.fromMap((HashMap)content);

            Object active = map.get("active");
            fromMapResult.active = (Boolean)active;
            return fromMapResult;
        }

    }

    /**
     * Connection state carried alongside a channel: a url, a session string and three Boolean
     * flags, any of which may be null after fromMap.
     */
    public static class FDevice {
        private String url;
        public String getUrl() {
            return url;
        }
        public void setUrl(String setterArg) {
            this.url = setterArg;
        }

        private String session;
        public String getSession() {
            return session;
        }
        public void setSession(String setterArg) {
            this.session = setterArg;
        }

        private Boolean loggedIn;
        public Boolean getLoggedIn() {
            return loggedIn;
        }
        public void setLoggedIn(Boolean setterArg) {
            this.loggedIn = setterArg;
        }

        private Boolean chLoaded;
        public Boolean getChLoaded() {
            return chLoaded;
        }
        public void setChLoaded(Boolean setterArg) {
            this.chLoaded = setterArg;
        }

        private Boolean remote;
        public Boolean getRemote() {
            return remote;
        }
        public void setRemote(Boolean setterArg) {
            this.remote = setterArg;
        }

        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            toMapResult.put("url", url);
            toMapResult.put("session", session);
            toMapResult.put("loggedIn", loggedIn);
            toMapResult.put("chLoaded", chLoaded);
            toMapResult.put("remote", remote);
            return toMapResult;
        }
        static FDevice fromMap(HashMap map){
            FDevice fromMapResult = new FDevice();
            Object url = map.get("url");
            fromMapResult.url = (String)url;
            Object session = map.get("session");
            fromMapResult.session = (String)session;
            Object loggedIn = map.get("loggedIn");
            fromMapResult.loggedIn = (Boolean)loggedIn;
            Object chLoaded = map.get("chLoaded");
            fromMapResult.chLoaded = (Boolean)chLoaded;
            Object remote = map.get("remote");
            fromMapResult.remote = (Boolean)remote;
            return fromMapResult;
        }

    }

    /**
     * Main payload in both directions. It is the decoded reply of four FlutterPlayerApi requests
     * (getCurrentCh, getNextCh, getPreviousCh and getCh) and the argument of
     * AndroidPlayerApi.updateChEvent. It nests an FEPGEvent, a Uri and an FDevice, each serialized
     * as its own map.
     */
    public static class ChannelResult {
        private Long lcn;
        public Long getLcn() {
            return lcn;
        }
        public void setLcn(Long setterArg) {
            this.lcn = setterArg;
        }

        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String setterArg) {
            this.title = setterArg;
        }

        private String provider;
        public String getProvider() {
            return provider;
        }
        public void setProvider(String setterArg) {
            this.provider = setterArg;
        }

        private FEPGEvent nowRunning;
        public FEPGEvent getNowRunning() {
            return nowRunning;
        }
        public void setNowRunning(FEPGEvent setterArg) {
            this.nowRunning = setterArg;
        }

        private Long uniqueID;
        public Long getUniqueID() {
            return uniqueID;
        }
        public void setUniqueID(Long setterArg) {
            this.uniqueID = setterArg;
        }

        private Long type;
        public Long getType() {
            return type;
        }
        public void setType(Long setterArg) {
            this.type = setterArg;
        }

        private Uri image;
        public Uri getImage() {
            return image;
        }
        public void setImage(Uri setterArg) {
            this.image = setterArg;
        }

        private Boolean favorite;
        public Boolean getFavorite() {
            return favorite;
        }
        public void setFavorite(Boolean setterArg) {
            this.favorite = setterArg;
        }

        private Boolean active;
        public Boolean getActive() {
            return active;
        }
        public void setActive(Boolean setterArg) {
            this.active = setterArg;
        }

        private String url;
        public String getUrl() {
            return url;
        }
        public void setUrl(String setterArg) {
            this.url = setterArg;
        }

        private String logo;
        public String getLogo() {
            return logo;
        }
        public void setLogo(String setterArg) {
            this.logo = setterArg;
        }

        private FDevice device;
        public FDevice getDevice() {
            return device;
        }
        public void setDevice(FDevice setterArg) {
            this.device = setterArg;
        }

        /**
         * nowRunning, image and device are each converted with toMap unconditionally, so all three
         * must be non-null. nowRunning also needs its own content set, because FEPGEvent.toMap
         * nests that in turn.
         */
        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            toMapResult.put("lcn", lcn);
            toMapResult.put("title", title);
            toMapResult.put("provider", provider);
            toMapResult.put("nowRunning", nowRunning.toMap());
            toMapResult.put("uniqueID", uniqueID);
            toMapResult.put("type", type);
            toMapResult.put("image", image.toMap());
            toMapResult.put("favorite", favorite);
            toMapResult.put("active", active);
            toMapResult.put("url", url);
            toMapResult.put("logo", logo);
            toMapResult.put("device", device.toMap());
            return toMapResult;
        }
        /**
         * Rebuilds the three nested objects through their own fromMap. nowRunning and device need
         * non-null nested maps; image does not, because Uri.fromMap never reads its argument. lcn,
         * uniqueID and type use the Integer-or-Long widening described at FEPGEvent.fromMap.
         */
        static ChannelResult fromMap(HashMap map){
            ChannelResult fromMapResult = new ChannelResult();
            Object lcn = map.get("lcn");

            fromMapResult.lcn = lcn == null ? null : ((lcn instanceof Integer) ? (Integer)lcn : (Long)lcn);

            Object title = map.get("title");
            fromMapResult.title = (String)title;
            Object provider = map.get("provider");
            fromMapResult.provider = (String)provider;
            Object nowRunning = map.get("nowRunning");
            fromMapResult.nowRunning = FEPGEvent.fromMap((HashMap)nowRunning);
            Object uniqueID = map.get("uniqueID");

            fromMapResult.uniqueID = uniqueID == null ? null : ((uniqueID instanceof Integer) ? (Integer)uniqueID : (Long)uniqueID);

            Object type = map.get("type");

            fromMapResult.type = type == null ? null : ((type instanceof Integer) ? (Integer)type : (Long)type);

            Object image = map.get("image");
            fromMapResult.image = Uri.fromMap((HashMap)image);
            Object favorite = map.get("favorite");
            fromMapResult.favorite = (Boolean)favorite;
            Object active = map.get("active");
            fromMapResult.active = (Boolean)active;
            Object url = map.get("url");
            fromMapResult.url = (String)url;
            Object logo = map.get("logo");
            fromMapResult.logo = (String)logo;
            Object device = map.get("device");
            fromMapResult.device = FDevice.fromMap((HashMap)device);

            return fromMapResult;
        }

    }

    /**
     * Flat description of a recording with no nested value objects, so unlike ChannelResult its
     * toMap and fromMap need no inner maps to be present. Times appear twice: as startTime/endTime
     * Strings and as unixStartTime/unixEndTime Longs. The two pairs are stored independently, with
     * no conversion or consistency check between them.
     */
    public static class RecordResult {
        private Long recordID;
        public Long getRecordID() {
            return recordID;
        }
        public void setRecordID(Long setterArg) {
            this.recordID = setterArg;
        }

        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String setterArg) {
            this.title = setterArg;
        }

        private String description;
        public String getDescription() {
            return description;
        }
        public void setDescription(String setterArg) {
            this.description = setterArg;
        }

        private String eventlogo;
        public String getEventlogo() {
            return eventlogo;
        }
        public void setEventlogo(String setterArg) {
            this.eventlogo = setterArg;
        }

        private String fileUrl;
        public String getFileUrl() {
            return fileUrl;
        }
        public void setFileUrl(String setterArg) {
            this.fileUrl = setterArg;
        }

        private Long resHeight;
        public Long getResHeight() {
            return resHeight;
        }
        public void setResHeight(Long setterArg) {
            this.resHeight = setterArg;
        }

        private Long resWidth;
        public Long getResWidth() {
            return resWidth;
        }
        public void setResWidth(Long setterArg) {
            this.resWidth = setterArg;
        }

        private ArrayList eventTypes;
        public ArrayList getEventTypes() {
            return eventTypes;
        }
        public void setEventTypes(ArrayList setterArg) {
            this.eventTypes = setterArg;
        }

        private Boolean active;
        public Boolean getActive() {
            return active;
        }
        public void setActive(Boolean setterArg) {
            this.active = setterArg;
        }

        private String startTime;
        public String getStartTime() {
            return startTime;
        }
        public void setStartTime(String setterArg) {
            this.startTime = setterArg;
        }

        private String endTime;
        public String getEndTime() {
            return endTime;
        }
        public void setEndTime(String setterArg) {
            this.endTime = setterArg;
        }

        private Long unixStartTime;
        public Long getUnixStartTime() {
            return unixStartTime;
        }
        public void setUnixStartTime(Long setterArg) {
            this.unixStartTime = setterArg;
        }

        private Long unixEndTime;
        public Long getUnixEndTime() {
            return unixEndTime;
        }
        public void setUnixEndTime(Long setterArg) {
            this.unixEndTime = setterArg;
        }

        private Long duration;
        public Long getDuration() {
            return duration;
        }
        public void setDuration(Long setterArg) {
            this.duration = setterArg;
        }

        private Long serviceID;
        public Long getServiceID() {
            return serviceID;
        }
        public void setServiceID(Long setterArg) {
            this.serviceID = setterArg;
        }

        private String serviceTitle;
        public String getServiceTitle() {
            return serviceTitle;
        }
        public void setServiceTitle(String setterArg) {
            this.serviceTitle = setterArg;
        }

        private String serviceLogo;
        public String getServiceLogo() {
            return serviceLogo;
        }
        public void setServiceLogo(String setterArg) {
            this.serviceLogo = setterArg;
        }

        /**
         * Writes all seventeen fields as they are, nulls included, under keys equal to the field
         * names.
         */
        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            toMapResult.put("recordID", recordID);
            toMapResult.put("title", title);
            toMapResult.put("description", description);
            toMapResult.put("eventlogo", eventlogo);
            toMapResult.put("fileUrl", fileUrl);
            toMapResult.put("resHeight", resHeight);
            toMapResult.put("resWidth", resWidth);
            toMapResult.put("eventTypes", eventTypes);
            toMapResult.put("active", active);
            toMapResult.put("startTime", startTime);
            toMapResult.put("endTime", endTime);
            toMapResult.put("unixStartTime", unixStartTime);
            toMapResult.put("unixEndTime", unixEndTime);
            toMapResult.put("duration", duration);
            toMapResult.put("serviceID", serviceID);
            toMapResult.put("serviceTitle", serviceTitle);
            toMapResult.put("serviceLogo", serviceLogo);
            return toMapResult;
        }
        /**
         * The seven Long fields use the Integer-or-Long widening, so a small id such as recordID
         * 7, which arrives as Integer, still lands in a Long field. String and Boolean fields are
         * cast directly and become null when their key is absent.
         */
        static RecordResult fromMap(HashMap map){
            RecordResult fromMapResult = new RecordResult();
            Object recordID = map.get("recordID");

            fromMapResult.recordID = recordID == null ? null : ((recordID instanceof Integer) ? (Integer)recordID : (Long)recordID);

            Object title = map.get("title");
            fromMapResult.title = (String)title;
            Object description = map.get("description");
            fromMapResult.description = (String)description;
            Object eventlogo = map.get("eventlogo");
            fromMapResult.eventlogo = (String)eventlogo;
            Object fileUrl = map.get("fileUrl");
            fromMapResult.fileUrl = (String)fileUrl;
            Object resHeight = map.get("resHeight");

            fromMapResult.resHeight = resHeight == null ? null : ((resHeight instanceof Integer) ? (Integer)resHeight : (Long)resHeight);

            Object resWidth = map.get("resWidth");

            fromMapResult.resWidth = resWidth == null ? null : ((resWidth instanceof Integer) ? (Integer)resWidth : (Long)resWidth);

            Object eventTypes = map.get("eventTypes");
            fromMapResult.eventTypes = (ArrayList)eventTypes;
            Object active = map.get("active");
            fromMapResult.active = (Boolean)active;
            Object startTime = map.get("startTime");
            fromMapResult.startTime = (String)startTime;
            Object endTime = map.get("endTime");
            fromMapResult.endTime = (String)endTime;
            Object unixStartTime = map.get("unixStartTime");

            fromMapResult.unixStartTime = unixStartTime == null ? null : ((unixStartTime instanceof Integer) ? (Integer)unixStartTime : (Long)unixStartTime);

            Object unixEndTime = map.get("unixEndTime");

            fromMapResult.unixEndTime = unixEndTime == null ? null : ((unixEndTime instanceof Integer) ? (Integer)unixEndTime : (Long)unixEndTime);

            Object duration = map.get("duration");

            fromMapResult.duration = duration == null ? null : ((duration instanceof Integer) ? (Integer)duration : (Long)duration);

            Object serviceID = map.get("serviceID");

            fromMapResult.serviceID = serviceID == null ? null : ((serviceID instanceof Integer) ? (Integer)serviceID : (Long)serviceID);

            Object serviceTitle = map.get("serviceTitle");
            fromMapResult.serviceTitle = (String)serviceTitle;
            Object serviceLogo = map.get("serviceLogo");
            fromMapResult.serviceLogo = (String)serviceLogo;
            return fromMapResult;
        }

    }

    /**
     * Request argument for FlutterPlayerApi.getCh, holding only a uniqueID. A null uniqueID is
     * still sent, as a map whose single key maps to null.
     */
    public static class ChannelQuery {
        private Long uniqueID;
        public Long getUniqueID() {
            return uniqueID;
        }
        public void setUniqueID(Long setterArg) {
            this.uniqueID = setterArg;
        }

        HashMap toMap(){
            HashMap toMapResult = new HashMap();
            toMapResult.put("uniqueID", uniqueID);
            return toMapResult;
        }
        /**
         * Applies the same Integer-or-Long widening as the other value types. An empty map yields
         * a ChannelQuery with a null uniqueID.
         */
        static ChannelQuery fromMap(HashMap map){
            ChannelQuery fromMapResult = new ChannelQuery();
            Object uniqueID = map.get("uniqueID");

            fromMapResult.uniqueID = uniqueID == null ? null : ((uniqueID instanceof Integer) ? (Integer)uniqueID : (Long)uniqueID);

            return fromMapResult;
        }

    }

    /** Sends messages from Java to the Flutter side.*/
    public static class FlutterPlayerApi {
        /**
         * Used by every request. Each method builds a fresh BasicMessageChannel on this messenger
         * per call instead of keeping channels as fields.
         */
        private final BinaryMessenger binaryMessenger;
        /**
         * The messenger is the only state the class keeps, so one instance can serve any number of
         * requests in any order.
         */
        public FlutterPlayerApi(BinaryMessenger argBinaryMessenger){
            this.binaryMessenger = argBinaryMessenger;
        }
        /**
         * Callback that receives the decoded reply. It runs later, when the Dart side answers, not
         * before the sending method returns.
         */
        public interface Reply<T> {
            void reply(T reply);
        }
        /**
         * Sends a null message on the getCurrentCh channel and, when Dart answers, decodes the
         * reply as a ChannelResult. The decode step needs a non-null map reply. A null reply,
         * which the messenger delivers when no Dart handler answers, makes ChannelResult.fromMap
         * throw NullPointerException inside the reply lambda.
         */
        public void getCurrentCh(Reply<ChannelResult> callback) {
            BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.FlutterPlayerApi.getCurrentCh", new StandardMessageCodec());
            channel.send(
                null,
                channelReply -> {
                    callback.reply(ChannelResult.fromMap((HashMap)channelReply));
                });
        }
        /**
         * Fire-and-forget: sends a null message with no reply callback, so the caller learns
         * nothing about whether Dart handled it.
         */
        public void setFirstChannel() {
            BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.FlutterPlayerApi.setFirstChannel", new StandardMessageCodec());
            channel.send(null);
        }
        /**
         * Same request-and-decode pattern as getCurrentCh on the getNextCh channel. The Dart side
         * alone decides which channel is next; nothing on the Java side tracks channel order.
         */
        public void getNextCh(Reply<ChannelResult> callback) {
            BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.FlutterPlayerApi.getNextCh", new StandardMessageCodec());
            channel.send(
                null,
                channelReply -> {
                    callback.reply(ChannelResult.fromMap((HashMap)channelReply));
                });
        }
        /**
         * Mirror of getNextCh on the getPreviousCh channel, with the same decode path and the same
         * need for a non-null map reply.
         */
        public void getPreviousCh(Reply<ChannelResult> callback) {
            BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.FlutterPlayerApi.getPreviousCh", new StandardMessageCodec());
            channel.send(
                null,
                channelReply -> {
                    callback.reply(ChannelResult.fromMap((HashMap)channelReply));
                });
        }
        /**
         * initArg must be non-null. Only its uniqueID is sent, and it is sent unchanged.
         */
        public void getCh(ChannelQuery initArg, Reply<ChannelResult> callback) {
            BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.FlutterPlayerApi.getCh", new StandardMessageCodec());
            // Unlike the other requests this one carries a payload: the map from
            // ChannelQuery.toMap, with its single "uniqueID" entry. The reply is decoded as a full
            // ChannelResult map.
            channel.send(
                initArg.toMap(),
                channelReply -> {
                    callback.reply(ChannelResult.fromMap((HashMap)channelReply));
                });
        }
        /**
         * Same pattern as getCurrentCh, except that the reply is decoded as a RecordResult.
         */
        public void getCurrentRecord(Reply<RecordResult> callback) {
            BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.FlutterPlayerApi.getCurrentRecord", new StandardMessageCodec());
            channel.send(
                null,
                channelReply -> {
                    // RecordResult.fromMap has no nested maps, so this reply only needs to be a
                    // non-null map whose values match the field types.
                    callback.reply(RecordResult.fromMap((HashMap)channelReply));
                });
        }
    }

    /** Handles messages sent from the Flutter side.*/
    public interface AndroidPlayerApi {
        /**
         * Implemented on the Java side and called by the handler registered in setup, once per
         * incoming message, with a ChannelResult already decoded from Dart's map. An Exception
         * thrown here becomes an error reply instead of propagating.
         */
        void updateChEvent(ChannelResult channelResult);

        /** Sets up an instance of `AndroidPlayerApi` to handle messages through the `binaryMessenger`. */
        static void setup(BinaryMessenger binaryMessenger, AndroidPlayerApi api) {
            {
                // The channel name must match the one Dart sends updateChEvent on. It is the only
                // channel this setup registers.
                BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.AndroidPlayerApi.updateChEvent", new StandardMessageCodec());
                // A null api clears any handler for this channel name, so later Dart messages on
                // it go unhandled. Passing an implementation replaces any earlier handler.
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            // Envelope sent back for each message. Exactly one key is set:
                            // "result", which is null because updateChEvent returns nothing, or
                            // "error", holding the wrapError map.
                            HashMap<String, HashMap> wrapped = new HashMap<>();
                            try {
                                // Decoding happens inside the try as well. A ClassCastException or
                                // NullPointerException from ChannelResult.fromMap on a malformed
                                // message therefore becomes an error reply, the same as a failure
                                // inside updateChEvent.
                                api.updateChEvent(ChannelResult.fromMap((HashMap)message));
                                wrapped.put("result", null);
                            }
                            catch (Exception exception) {
                                wrapped.put("error", wrapError(exception));
                            }
                            // reply is called after both the success path and the caught-Exception
                            // path, so the Dart sender gets an answer in either case.
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
        }
    }
}
