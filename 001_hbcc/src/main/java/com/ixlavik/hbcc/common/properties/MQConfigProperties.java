/*
 * Groups the message-queue settings into a RabbitMQ connection section and a queue section. Both
 * sections are final fields created with the object and exposed only through getters, so their
 * contents can change only through the sections' own setters; every value inside them stays null
 * until set.
 */
package com.ixlavik.hbcc.common.properties;

public class MQConfigProperties {

    /**
     * Final, so getRabbitMQConfig() returns this same instance for the life of the object.
     */
    private final RabbitMQConfig rabbitMQConfig = new RabbitMQConfig();
    
    private final Queue queue = new Queue();

    public RabbitMQConfig getRabbitMQConfig() {
        return rabbitMQConfig;
    }
    
    public Queue getQueue() {
		return this.queue;
	}

	/** ******** 下面是MQ的内部类配置 ******** */
    public static class RabbitMQConfig {

        /**
         * Credentials are stored as plain strings with no default.
         */
        private String username;

        private String password;

        /**
         * Holds the broker addresses as given; null until set, with no splitting or validation
         * here.
         */
        private String[] addresses;

        private String sysQueueName;

        private String sysMsgPrefix;

        public String[] getAddresses() {
            return addresses;
        }

        public void setAddresses(String[] addresses) {
            this.addresses = addresses;
        }

        public String getSysQueueName() {
            return sysQueueName;
        }

        public void setSysQueueName(String sysQueueName) {
            this.sysQueueName = sysQueueName;
        }

        public String getSysMsgPrefix() {
            return sysMsgPrefix;
        }

        public void setSysMsgPrefix(String sysMsgPrefix) {
            this.sysMsgPrefix = sysMsgPrefix;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

    }
    
    
    public static class Queue{
    	private String queueName;
    	
    	/**
    	 * An Integer so an unset value stays null instead of defaulting to 0.
    	 */
    	private Integer consumerAmountsPreQueue;
    	public Integer getConsumerAmountsPreQueue() {
			return consumerAmountsPreQueue;
		}
		public void setConsumerAmountsPreQueue(Integer consumerAmountsPreQueue) {
			this.consumerAmountsPreQueue = consumerAmountsPreQueue;
		}
		public String getQueueName() {
			return queueName;
		}
		public void setQueueName(String queueName) {
			this.queueName = queueName;
		}

    }
    /** ******** MQ的内部类配置结束 ******** */

}
