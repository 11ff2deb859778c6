package anetwork.channel.aidl;

import android.os.RemoteException;

import anetwork.channel.CancelableTask;
import anetwork.channel.http.HttpPacketSprite;

class CrashSessionTracker extends RemoteObjectProvider.Stub{
        final NetworkService networkService;
        CrashSessionTracker(NetworkService networkService){
            this.networkService = networkService;
        }

            @Override
            public RemoteObject getItem(int protocolType) throws RemoteException {
                if (protocolType < 0 || protocolType >= networkService.service.length) {
                    return null;
                }
                if(null == networkService.service[protocolType]) {
                    switch (protocolType) {
                        case 1: {
                            networkService.service[protocolType] = new CancelableTask.PacketSprite(networkService.context);
                        }
                        break;
                        default:{
                            networkService.service[protocolType] = new HttpPacketSprite(networkService.context);
                        }
                    }
                }
                return networkService.service[protocolType] ;
            }
        }
