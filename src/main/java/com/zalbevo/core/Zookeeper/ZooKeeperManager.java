/*
 * Wraps one ZooKeeper client connection, created lazily by initZooKeeper and released by close,
 * and builds node create, read, write, list and recursive delete on top of it. Most operations
 * check the shared client field first and do nothing, or return an empty result, when no
 * connection exists. Each method catches and logs its own exceptions instead of throwing. Creating
 * a persistent path walks its segments, creating any that are missing and setting one-shot data
 * and child watches on each; these fire to the watcher given to initZooKeeper.
 */
package com.zalbevo.core.Zookeeper;

import android.text.TextUtils;

import com.zalbevo.core.utils.Loger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.client.ZKClientConfig;
import org.apache.zookeeper.data.Stat;

public class ZooKeeperManager {

	private static final String TAG = "ZooKeeperManager";
	/**
	 * Reused by every getNodeData call, which overwrites it with the node's metadata; nothing else
	 * in this class reads it.
	 */
	private Stat stat = new Stat();

	private ZooKeeper zooKeeper; // zooKeeper client

	/**
	 * Session timeout given to each client that initZooKeeper creates.
	 */
	public static final int SESSION_TIMEOUT = 12000;  //session超时时间,毫秒

	public ZooKeeperManager() {
	}

	/**
	 * Builds the client only on the first call or after close; later calls return the existing
	 * client and ignore the new host, port and watcher. Returns null if construction throws
	 * IOException. The connection string is host:port, e.g. "zk" and "2181" give "zk:2181".
	 */
	public synchronized ZooKeeper initZooKeeper(String host, String port, Watcher watcher) {
		// 连接服务器
		if (zooKeeper == null) {
			try {
				ZKClientConfig zkClientConfig = new ZKClientConfig();
				// Disables client SASL authentication for this connection.
				zkClientConfig.setProperty(ZKClientConfig.ENABLE_CLIENT_SASL_KEY, "false");
				zooKeeper = new ZooKeeper(host+":"+port, SESSION_TIMEOUT, watcher, zkClientConfig);
			} catch (IOException e) {
				Loger.e(e);
			}

		}

		return zooKeeper;
	}

	/**
	 * 关闭zookeeper客户端
	 */
	public synchronized void close() {
		if(zooKeeper == null) {
			return;
		}
		 try {
			 zooKeeper.close();
			 // Cleared only after a successful close, so a later initZooKeeper builds a fresh
			 // client; if close throws, the old reference stays.
			 zooKeeper = null;
		 } catch (Exception e) {
			 Loger.e(e);
		 }
	}

	/**
	 * 创建node,可有多层目录
	 * @param path
	 * @param date
	 */
	public void createNewNode(String path, String date) {
		try{
            if(zooKeeper != null) {
                // Splits on '/', e.g. "/a/b" gives "", "a", "b"; empty segments from a leading or
                // doubled slash are skipped below.
                List<String> paths = Arrays.asList(path.split("/"));
				String pathFinal = null;
				for(int i = 0; i < paths.size(); i++) {
					String pathCurr = paths.get(i);
					if(!TextUtils.isEmpty(pathCurr)) {
						// Builds the prefix one segment at a time: "a" then "b" give "/a" then
						// "/a/b". Each prefix is created if absent, so every missing parent gets
						// the same data.
						if(pathFinal == null) {
							pathFinal = "/" + pathCurr;
						} else {
							pathFinal = pathFinal + "/" + pathCurr;
						}
						if(!isExist(pathFinal)) {
							// An exception here ends the whole walk, leaving deeper segments
							// uncreated.
							zooKeeper.create(pathFinal, date.getBytes(), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
							Loger.d("success create node:" + pathFinal);
						}
						// 一次性的
						getNodeData(pathFinal, true);
						getNodeChildren(pathFinal, true);
					}

				}
			}
			
		} catch (Exception e) {
			   Loger.e(e);
		}
	}
	
	/**
	 * 创建临时节点
	 * @param path
	 * @param date
	 */
	public void createNewEphemeralNode(String path, String date) {
		try{
            if(zooKeeper != null) {
            	// 先删除
            	deleteNodes(path, true);
                // Ephemeral: the server removes the node when this client's session ends. Only the
                // last segment is created, so the parent must already exist.
                zooKeeper.create(path, date.getBytes(), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.EPHEMERAL);
                Loger.d("success create:" + path);
                getNodeData(path, true);
			}
			
		} catch (Exception e ) {
			Loger.e(path + ",create fail:" + e);
		}
	}
	
	/**
	 * Returns the node's bytes decoded with the platform default charset, or "" when there is no
	 * client or the read fails. With isWatcher true, a one-shot watch goes to the default watcher.
	 */
	public String getNodeData(String path, boolean isWatcher) {
		String data = "";
		byte[] data1;
		try {
            if(zooKeeper != null) {
                data1 = zooKeeper.getData(path, isWatcher, stat);
                data = new String(data1);
			}
			
		} catch (Exception e) {
			Loger.e(e);
		}
		return data;
	}

	public void setNodeData(String path, String data) {
		try {
            if(zooKeeper != null) {
                            
                // Version -1 overwrites whatever the node's current version is. The node must
                // exist; otherwise the error is only logged.
                zooKeeper.setData(path, data.getBytes(), -1);
                Loger.d("write:" + data + ",to path:" + path);
			}
		} catch (Exception e) {
               Loger.e(e);
		}
	}

	/**
	 * Returns child names, not full paths, or an empty list when there is no client or the call
	 * fails.
	 */
	public List getNodeChildren(String path, boolean isWatcher) {
		List<String> list = new ArrayList<String>();
		try {
            if(zooKeeper != null) {
                list = zooKeeper.getChildren(path, isWatcher);
			}
			
		} catch (Exception e) {
			Loger.e(TAG, e);
		}
		return list;
	}
    
	/**
	 * 根据路径删除 所有节点
	 * @param path
	 * @param include  是否包含传入的path
	 */
	public void deleteNodes(final String path, boolean include) {
		
		// Recurses depth-first with include true for each child, so deleteNodes("/a", false) on
		// /a/b/c removes /a/b/c, then /a/b, and keeps /a.
		try {

			if(zooKeeper != null) {
				List<String> list = zooKeeper.getChildren(path, false);
				
				for(String s : list) {
					// A failure inside a child's call is caught there, so its siblings are still
					// processed, but the later delete of this node then fails because that child
					// remains.
					deleteNodes(path + "/" + s, true);
				}
				
				//zookeeper不能删除有子节点的
				if(include) {
	                // Version -1 deletes regardless of the node's current version.
	                zooKeeper.delete(path, -1);
	            }
			}
		} catch (Exception e) {
			Loger.e(TAG, path + ",delete error:" + e);
		}
	}
	
	/**
	 * 删除 多个Node
	 * @param listPath
	 */
	public void deleteNodes(List<String> listPath) {
		
		try {

			// Each path is handled on its own, because every deleteNodes call catches its own
			// errors.
			for(String path : listPath) {
				deleteNodes(path, true);
			}
		} catch (Exception e) {
			Loger.e(TAG, listPath + ",delete error:" + e);
		}
	}
	
    /**
     * Asks the server for the node's metadata without setting a watch; any exception, including
     * having no client yet, gives false.
     */
    public boolean isExist(String path) {
        try {
            if (zooKeeper.exists(path, false) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
