/*
 * Wraps the gRPC gallery service for media. It fetches the gallery listing as sorted Media
 * objects, finds the newest item, checks membership, and starts image, GIF and delete requests.
 * contains and getLastMedia both call getList, so each call makes a fresh remote listing request
 * and nothing is cached.
 */
package com.telnotix.link.repositories;

import RadeonMobileAPI.Radeonmobileapi;

import android.util.Log;

import com.telnotix.link.comparators.MediaComparator;
import com.telnotix.link.model.Media;
import com.telnotix.link.model.MediaSort;
import com.telnotix.link.model.SortTypes;
import com.telnotix.link.server.GRPCReLiveService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MediaRepository {

    public static int DISPLAY_RECENT = 3;

    public MediaRepository() {

    }

    /**
     * Exceptions thrown while starting the request are printed and then passed to onEvent.onError,
     * so the caller sees start-up and callback failures through one listener.
     */
    public void getMediaImage(String filePath, boolean bOriginalRatio, final GRPCReLiveService.OnGetImage onEvent) {
        try {
            GRPCReLiveService.getInstance().getGalleryImageAsync(filePath, bOriginalRatio, onEvent);
        } catch (Exception e) {
            e.printStackTrace();
            onEvent.onError(e);
        }
    }

    public void getMediaGif(String filePath, boolean bOriginalRatio, final GRPCReLiveService.OnGetImage onEvent) {
        try {
            GRPCReLiveService.getInstance().getGalleryGifAsync(filePath, bOriginalRatio, onEvent);
        } catch (Exception e) {
            e.printStackTrace();
            onEvent.onError(e);
        }
    }

    /**
     * Sends a one-item delete. Unlike the image methods, it does not catch exceptions thrown when
     * starting the call.
     */
    public void deleteMedia(String filePath, final GRPCReLiveService.OnActionListener listener) {
        List<String> fileNameList = new ArrayList<>();
        fileNameList.add(filePath);
        GRPCReLiveService.getInstance().deleteGalleryItemsAsync(fileNameList, listener);
    }

    public List<Media> getList() {
        List<Media> images = new ArrayList<>();
        ArrayList<String> medias = new ArrayList<>();
        Radeonmobileapi.ListGalleryItemsResponse response = null;
        try {
            // An empty name list is passed. If the call fails, response stays null and an empty
            // list is returned.
            response = GRPCReLiveService.getInstance().ListGalleryItems(medias);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null) {
            List<Radeonmobileapi.GalleryItem> received_mediaItems = response.getGalleryItemList();
            for (Radeonmobileapi.GalleryItem g : received_mediaItems) {
                Media m = new Media(g);
                images.add(m);
            }
            Collections.sort(images, new MediaComparator(new MediaSort()));
        }

        return images;
    }

    public boolean contains(Media m) {
        List<Media> media_list = getList();
        for (Media m_list : media_list) {
            // Matches on file path only, ignoring case, against a listing fetched just now.
            if (m_list.getFilePath().equalsIgnoreCase(m.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    public Media getLastMedia() {
        List<Media> items = getList();
        List<Media> list_name = new LinkedList<>();
        if (items.size() > 0) {
            MediaSort sort = new MediaSort();
            sort.setDate(SortTypes.DESC);
            Collections.sort(items, new MediaComparator(sort));

            // Keeps only the leading run of items whose creation date equals the newest one
            // exactly, and stops at the first older item. With items at 10:00, 10:00 and 09:00,
            // two are kept, sorted by name ascending, and the first by name is returned.
            Date recent = items.get(0).getDateCreated();
            for (Media m : items) {
                if (m.getDateCreated().equals(recent)) {
                    list_name.add(m);
                } else {
                    break;
                }
            }

            MediaSort sortName = new MediaSort();
            sortName.setName(SortTypes.ASC);
            Collections.sort(list_name, new MediaComparator(sortName));
            Log.d("GETIMAGE", "list_name size: " + list_name.size());
            return list_name.get(0);
        }
        // Null when the gallery is empty or the listing call failed.
        return null;
    }
}
